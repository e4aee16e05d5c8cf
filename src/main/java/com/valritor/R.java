package com.valritor;

public final class R {
  private R() {}
}
