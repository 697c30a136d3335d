/*
 * Invocation handler for a dynamic proxy over SAX Attributes. A getValue call with one String
 * argument is answered by getValue with an empty namespace URI and that argument as the local
 * name; every other call is forwarded unchanged. setAttributes must be called before the proxy is
 * used.
 */
package com.lanrobex.office.powerpoint.extract;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;

public class PPT2007AttributeFixHandler
  implements InvocationHandler
{
  public Attributes attrs;
  
  public Object invoke(Object proxy, Method method, Object[] args)
    throws Throwable
  {
    // Route getValue(qName) to getValue("", localName)
    if ((method.getName().equals("getValue")) && (args.length == 1) && (String.class.isInstance(args[0])))
    {
      Method internal = Attributes.class.getDeclaredMethod("getValue", new Class[] { String.class, String.class });
      if (internal != null) {
        return internal.invoke(this.attrs, new Object[] { "", args[0] });
      }
    }
    return method.invoke(this.attrs, args);
  }
  
  public void setAttributes(Attributes attrs)
  {
    this.attrs = attrs;
  }
}
