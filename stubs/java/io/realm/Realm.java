// Stand-in for Realm written for this project: an in-memory object store per app data folder and
// configuration name, lasting as long as the process.
package io.realm;

import android.content.Context;

public class Realm {

    private static String filesDir;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Binds later getInstance calls to this context's data folder.
     */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getInstance");
        }
        return new Realm(RealmStore.open(filesDir + "/" + configuration.name));
    }

    public void close() {
    }

    /**
     * Runs the transaction holding the store's lock. The lock is reentrant, so instances opened
     * inside the transaction on the same thread can read and write.
     */
    public void executeTransaction(Transaction transaction) {
        store.lock.lock();
        try {
            transaction.execute(this);
        } finally {
            store.lock.unlock();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key. Objects it points
     * to are stored as rows of their own.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.copyToStore(object);
    }

    public void deleteAll() {
        store.deleteAll();
    }
}
