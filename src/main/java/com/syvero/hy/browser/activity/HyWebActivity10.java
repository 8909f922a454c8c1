package com.syvero.hy.browser.activity;

import com.syvero.hy.browser.HyWebBaseActivity;

/**
 * One of the ten browser activity slots HyWebManager hands out, so several hybrid pages can
 * stand as separate tasks.
 */
public class HyWebActivity10 extends HyWebBaseActivity {
}
