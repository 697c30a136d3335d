/*
 * Holds the four invite texts for copy-link, email body, email subject and SMS as mutable fields
 * with plain accessors.
 */
package app.invite.model;

public class InviteTexts
{
  /**
   * Each text starts as an empty string, so the getters return non-null values until a setter
   * stores null.
   */
  public String copyUrlText = "";
  public String emailContent = "";
  public String emailTopic = "";
  public String smsContent = "";

  public String getCopyUrlText()
  {
    return this.copyUrlText;
  }

  public String getEmailContent()
  {
    return this.emailContent;
  }

  public String getEmailTopic()
  {
    return this.emailTopic;
  }

  public String getSmsContent()
  {
    return this.smsContent;
  }

  public void setCopyUrlText(String paramString)
  {
    this.copyUrlText = paramString;
  }

  public void setEmailContent(String paramString)
  {
    this.emailContent = paramString;
  }

  public void setEmailTopic(String paramString)
  {
    this.emailTopic = paramString;
  }

  public void setSmsContent(String paramString)
  {
    this.smsContent = paramString;
  }
}
