package com.syvero.push.huawei;

public final class R {

  private R() {
  }
}
