/*
 * Keeps Records in a circular doubly linked ring; add inserts after current and makes the new node
 * current.
 */
package zendavex;

/**
 * A circular doubly linked list of Records.
 */
public class RecordBuffer
{
    public static class Node
    {
        public Record record;
        public Node next;
        public Node prev;
        Node(Record e) {
            record= e;
        }
    }


    public Node current;


    public final void add(Record record)
    {
        Node newNode;
        // The first node links to itself both ways, so next and prev are never null afterwards.
        if (current == null){
            newNode= new Node(record);
            current= newNode;
            current.next= current;
            current.prev= current;
        }
        else{
            newNode= new Node(record);
            newNode.prev= current;
            newNode.next= current.next;
            current.next= newNode;
            newNode.next.prev= newNode;
            // After a series of adds, current is the newest node and current.next the oldest.
            current= newNode;
        }
    }


    public final void advance()
    {
        current= current.next;
    }
}
