/*
 * Subclasses implement bind to apply a Params holding four edge ints, a label, and flags that
 * start at zero.
 */
package unnamed;

public abstract class ViewState
{
  public abstract void bind(Params params);

  public static final class Params
  {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public String label;
    public int flags;

    public Params()
    {
      this.flags = 0;
    }
  }
}
