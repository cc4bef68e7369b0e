/*
 * Empty holder class with an empty nested permission class and no constants.
 */
package com.zy.zxx;

public final class Manifest {
  public static final class permission {
  }
}
