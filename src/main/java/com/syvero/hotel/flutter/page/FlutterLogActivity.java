package com.syvero.hotel.flutter.page;

import com.syvero.hotel.ctrip.CRNMessageLogActivity;

/** Debug page: this process's log lines of the Flutter side. */
public class FlutterLogActivity extends CRNMessageLogActivity {

    @Override
    protected boolean accepts(String line) {
        return line.toLowerCase().contains("flutter");
    }
}
