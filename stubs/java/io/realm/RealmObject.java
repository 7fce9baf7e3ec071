// Stand-in for Realm written for this project: base class of stored objects.
package io.realm;

public abstract class RealmObject {

    /**
     * Set on objects handed out by a query: the store and the stored row they were copied from.
     */
    transient RealmStore store;
    transient RealmObject row;

    /**
     * Removes the row this object was read from. Rows it points to stay stored.
     */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not read from a Realm");
        }
        store.delete(row);
    }
}
