/*
 * Supplies invite texts for copy-link, email body, email subject and SMS by reading the matching
 * field of the menu invite bean held by a shared singleton tool. Each method ignores its context,
 * number and string arguments, so every caller gets the same text for a given bean state.
 */
package app.invite.gen;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dalvidor.avlibrary.util.BizCenterPortTool;
import com.belrozo.videobox.util.InviteContentGenerator;

public class BizInviteContentGenerator
  implements InviteContentGenerator
{
  @Override
  @Nullable
  public String genCopyUrlText(Context paramContext, long paramLong, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // Returns whatever the bean holds, which the annotation allows to be null.
    return BizCenterPortTool.getInstance().getMenuInviteBean().getCopyUrlText();
  }

  @Override
  @Nullable
  public String genEmailContent(Context paramContext, long paramLong, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    return BizCenterPortTool.getInstance().getMenuInviteBean().getEmailContent();
  }

  @Override
  @Nullable
  public String genEmailTopic(Context paramContext, long paramLong, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    return BizCenterPortTool.getInstance().getMenuInviteBean().getEmailTopic();
  }

  @Override
  @Nullable
  public String genSmsContent(Context paramContext, long paramLong, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    return BizCenterPortTool.getInstance().getMenuInviteBean().getSmsContent();
  }
}
