/*
 * Base type that stores the given ZoomController for its subclasses.
 */
package unnamed;

public abstract class ControllerBase
{
  public ZoomController controller;

  public ControllerBase(ZoomController controller) {
    this.controller = controller;
  }
}
