/*
 * Declares an empty public class in the pridabex package with no members.
 */
package pridabex;

public class Key{
}
