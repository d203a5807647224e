/*
 * Declares an empty subclass of ZoomController that adds no members.
 */
package unnamed;

public class WithdrawalSectionAdapter extends ZoomController
{
}
