/*
 * Holds one mutable name string, readable and writable directly or through the getter and setter.
 */
package app.emui;

public final class NameHolder {

  public String name;

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }
}
