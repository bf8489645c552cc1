/*
 * Holds one XPath search query: the expression, the URL of the XML file it runs against, and the
 * XPath version, which starts at 2.0 until set. Two definitions are equal only when all three
 * fields match, and copyTo moves the same three fields into another definition. The expression
 * also serves as the list text through toString, and getDisplayName gives it cut to a length for
 * tab titles.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.net.URL;
import java.util.Objects;

public class XPathSearchDefinition 
{

  private String xpathExpression;
  private URL xmlFileUrl;
  private String xpathVersion = XPathConstants.XPATH_VERSION_2_0;

  public XPathSearchDefinition()
  {
  }
  
  public String toString()
  {
     return xpathExpression;
  }

  public void setXpathExpression(String xpathExpression) 
  {
    this.xpathExpression = xpathExpression;
  }

  public String getXpathExpression() 
  {
    return xpathExpression;
  }

  public void setXmlFileUrl(URL xmlFileUrl) 
  {
    this.xmlFileUrl = xmlFileUrl;
  }

  public URL getXmlFileUrl() 
  {
    return xmlFileUrl;
  }

  public void setXpathVersion(String xpathVersion) 
  {
    this.xpathVersion = xpathVersion;
  }

  public String getXpathVersion() 
  {
    return xpathVersion;
  }
  
  /**
   * Returns null when no expression is set, and -1 means keep the whole expression. A longer
   * expression is cut and "..." appended, so with noOfChars 17 a 20-character expression gives its
   * first 17 characters plus "...", while a 17-character one comes back unchanged.
   */
  public String getDisplayName( int noOfChars )
  {
    if( noOfChars == -1 && xpathExpression != null )
    {
      noOfChars = xpathExpression.length();
    }
    String displayName = null;
    if( xpathExpression != null )
    {
      if( xpathExpression.length() > noOfChars )
      {
        displayName = xpathExpression.substring( 0, noOfChars ) + "..."; //NOI18N
      }
      else
      {
        displayName = xpathExpression;
      }
    }
    return displayName;
  }
  
  /**
   * The argument must be an XPathSearchDefinition or the cast throws ClassCastException; null is
   * returned as given. The URL is passed by reference through the setter, so both definitions then
   * hold the same URL object.
   */
  public Object copyTo( Object aQueryDef )
  {
    if( aQueryDef !=  null )
    {
      ( (XPathSearchDefinition) aQueryDef ).setXmlFileUrl( getXmlFileUrl() );
      ( (XPathSearchDefinition) aQueryDef ).setXpathExpression( getXpathExpression() );
      ( (XPathSearchDefinition) aQueryDef ).setXpathVersion( getXpathVersion() );
    }
    return aQueryDef;
  }
  
  /**
   * Equal only when the other object is a definition whose file URL, expression and version all
   * match; a value not yet set matches only one that is not set either.
   */
  public boolean equals( Object aQueryDef ) 
  {
    if( !( aQueryDef instanceof XPathSearchDefinition )
                          || ( !Objects.equals( xmlFileUrl, ( (XPathSearchDefinition) aQueryDef).getXmlFileUrl()) )
                          || ( !Objects.equals( xpathExpression, ( (XPathSearchDefinition) aQueryDef).getXpathExpression() ) )
                          || ( !Objects.equals( xpathVersion, ( (XPathSearchDefinition) aQueryDef).getXpathVersion() ) ) )
      return false;
      
    return true;
  }
}
