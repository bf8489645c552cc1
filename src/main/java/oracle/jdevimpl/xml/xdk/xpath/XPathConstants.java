/*
 * Shared constants for XPath search: the version strings, how many expression characters a short
 * or long display name keeps, history popup size and tree attribute count.
 */
package oracle.jdevimpl.xml.xdk.xpath;

public interface XPathConstants 
{

   public static final String XPATH_VERSION_1_0 = "1.0";
   public static final String XPATH_VERSION_2_0 = "2.0";
   public static final int CHAR_TO_SHOW_FOR_EXPRN_SHORT = 17;
   public static final int CHAR_TO_SHOW_FOR_EXPRN_LONG = 30;
   public static final int HISTORY_POPUP_MAX_COUNT = 5;
   public static final int TREE_NODE_DETAILS_ATTR_COUNT = 3;

}
