package newsfeed;

/**
 * Holds a single name.
 */
public class NameHolder {
  /**
   * Set only in the constructor; this class has no setter.
   */
  private String name;

  public NameHolder(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
