// Stand-in for the host IDE's menu section constants.
package oracle.jdeveloper;

public interface JDeveloperMenuConstants
{
  float SECTION_EDIT_PROPERTIES_CTXT_MENU = 2.0f;
  float SECTION_ADDITIONAL_CTXT_MENU = 9.0f;
}
