package com.syvero.push.honor;

public final class R {

  private R() {
  }
}
