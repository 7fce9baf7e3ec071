// Stand-in for Realm written for this project: sort order for RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
