// Stand-in for Realm written for this project: a query's rows, as detached copies.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /**
     * Returns the rows ordered by the named field; nulls come first when ascending.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Comparable> natural = Comparator.nullsFirst(Comparator.naturalOrder());
        Comparator<E> order = Comparator.comparing(e -> (Comparable) RealmStore.get(e, fieldName), natural);
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return sorted;
    }
}
