/*
 * Per-thread change id holder tied to one descriptor node, where each thread starts at the node's
 * initial change id.
 */
package oracle.jdevimpl.xml;

class ChangeIdThreadLocal extends ThreadLocalPool.ThreadLocal<Integer>
{
  ChangeIdThreadLocal(DescriptorNode node, ThreadLocalPool pool)
  {
    pool.super();
    this.node = node;
  }

  protected Integer initialValue()
  {
    return DescriptorNode.INITIAL_CHANGE_ID;
  }

  final DescriptorNode node;
}
