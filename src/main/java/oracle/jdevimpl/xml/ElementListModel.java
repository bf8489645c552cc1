/*
 * Adapts an ElementList to a Swing list model for one JList and forwards the list's add, remove
 * and change events as list data events. When null is given, a private empty ElementList is used
 * instead, so getSize returns 0 and the model never holds null. setElementList fires a removal of
 * every old row, then an addition of every new row, and keeps the JList's selected index when it
 * still fits.
 */
package oracle.jdevimpl.xml;

import java.util.Iterator;

import javax.swing.AbstractListModel;
import javax.swing.JList;

import oracle.javatools.xml.bind.ElementList;
import oracle.javatools.xml.bind.ElementListEvent;
import oracle.javatools.xml.bind.ElementListListener;

public class ElementListModel extends AbstractListModel
  implements ElementListListener
{
  public ElementListModel(JList jlist)
  {
    this(null, jlist);
  }

  public ElementListModel(ElementList elementList, JList jlist)
  {
    // The JList is mandatory because setElementList and elementsAdded read and set its selection.
    if (jlist == null)
    {
      throw new IllegalArgumentException();
    }

    _jList = jlist;
    _elementList = (elementList != null) ? elementList : new NullElementList();
  }

  public void setElementList(ElementList elementList)
  {
    if (elementList == null)
    {
      elementList = new NullElementList();
    }

    // The index is read before any event fires, since removing rows can change the JList's
    // selection.
    int selectedIndex = _jList.getSelectedIndex();

    int startIndex = 0;
    // An old size of 3 fires removal of rows 0 to 2; an empty old list gives end -1 and fires
    // nothing.
    int endIndex = _elementList.size() - 1;
    if (endIndex >= 0)
    {
      fireIntervalRemoved(this, startIndex, endIndex);
    }

    _elementList = elementList;

    endIndex = _elementList.size() - 1;
    if (endIndex >= 0)
    {
      fireIntervalAdded(this, startIndex, endIndex);
    }

    // The selection is reapplied only if it still fits the new list; no selection is not
    // reapplied.
    if ((selectedIndex >= 0) && (selectedIndex <= endIndex))
    {
      _jList.setSelectedIndex(selectedIndex);
    }
  }

  public Object getElementAt(int index)
  {
    return _elementList.get(index);
  }

  public int getSize()
  {
    return _elementList.size();
  }

  public void elementsAdded(ElementListEvent eve)
  {
    int startIndex = eve.getStartIndex();
    int endIndex   = eve.getEndIndex();

    fireIntervalAdded(this, startIndex, endIndex);

    // Every addition moves the selection to the first added row.
    _jList.setSelectedIndex(startIndex);
  }

  public void elementsRemoved(ElementListEvent eve)
  {
    int startIndex = eve.getStartIndex();
    int endIndex   = eve.getEndIndex();

    fireIntervalRemoved(this, startIndex, endIndex);
  }

  public void elementsChanged(ElementListEvent eve)
  {
    int startIndex = eve.getStartIndex();
    int endIndex   = eve.getEndIndex();

    fireContentsChanged(this, startIndex, endIndex);
  }

  private final JList _jList;
  private ElementList _elementList;

  /**
   * Empty list used in place of null: mutators do nothing, lookups return null, isEmpty is true
   * and size is 0.
   */
  private static class NullElementList implements ElementList
  {
    public void add(Object o)
    {
    }


    public void add(int index, Object element)
    {
    }


    public void addElementListListener(ElementListListener listener)
    {
    }


    public void clear()
    {
    }


    public Object createElement()
    {
      return null;
    }


    public Class elementType()
    {
      return null;
    }


    public Object get(int index)
    {
      return null;
    }


    public boolean isEmpty()
    {
      return true;
    }


    public Iterator iterator()
    {
      return null;
    }


    public Object remove(int index)
    {
      return null;
    }


    public void removeElementListListener(ElementListListener listener)
    {
    }


    public Object set(int index, Object element)
    {
      return null;
    }


    public int size()
    {
      return 0;
    }
  }
}
