// Stand-in for the host IDE's DomModelFactory.
package oracle.bali.xml.dom.impl;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.DomModelContext;
import oracle.bali.xml.dom.buffer.BufferDomModelPluginFactory;

public final class DomModelFactory
{
  private DomModelFactory()
  {
  }

  /** A model over the factory's buffer, parsed at once: text that does not parse throws. */
  public static DomModel createDomModel(DomModelContext context, BufferDomModelPluginFactory factory,
                                        Object whitespaceHandler)
  {
    DomModel model = new DomModel(factory.getTextBuffer());
    if (model.getDocument() == null)
    {
      throw new IllegalArgumentException("The text is not well-formed XML");
    }
    return model;
  }
}
