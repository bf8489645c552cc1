// Stand-in for the host IDE's Element: anything a Context can select.
package oracle.ide.model;

public interface Element
{
}
