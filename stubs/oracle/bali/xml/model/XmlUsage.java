// Stand-in for the host IDE's XmlUsage: what an XML GUI is used for.
package oracle.bali.xml.model;

public enum XmlUsage
{
  XML_CODE_EXPLORER
}
