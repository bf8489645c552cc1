package oracle.jdevimpl.xml;

/**
 * A pool that its thread locals belong to; each is made as an inner object of its pool.
 */
final class ThreadLocalPool
{
  class ThreadLocal<T> extends java.lang.ThreadLocal<T>
  {
  }
}
