/*
 * Holds a mutable name and count with plain accessors; count starts at zero and name at null.
 */
package app.invite.model;

public class InviteInfo
{
  public String name;
  public int count;

  public int getCount()
  {
    return this.count;
  }

  public String getName()
  {
    return this.name;
  }

  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }

  public void setName(String paramString)
  {
    this.name = paramString;
  }
}
