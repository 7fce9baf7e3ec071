// Stand-in for Realm written for this project: the rows of one store, copied in and out by
// reflection over the objects' fields. One reentrant lock guards each store.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new ConcurrentHashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    static RealmStore open(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyToStore(E object) {
        lock.lock();
        try {
            return (E) copyOut(storeRow(object));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns copies of up to limit rows of the class that pass the filter, in insertion order.
     */
    <E extends RealmObject> List<E> find(Class<E> clazz, Predicate<RealmObject> filter, int limit) {
        lock.lock();
        try {
            List<E> found = new ArrayList<>();
            for (RealmObject row : table(clazz)) {
                if (found.size() < limit && filter.test(row)) {
                    found.add(copyOut(clazz.cast(row)));
                }
            }
            return found;
        } finally {
            lock.unlock();
        }
    }

    void delete(RealmObject row) {
        lock.lock();
        try {
            table(row.getClass()).removeIf(r -> r == row);
        } finally {
            lock.unlock();
        }
    }

    void deleteAll() {
        lock.lock();
        try {
            tables.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Writes the object's fields into the row with the same primary key, or into a new row.
     */
    private RealmObject storeRow(RealmObject object) {
        Class<? extends RealmObject> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        RealmObject row = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object id = read(field, object);
                for (RealmObject r : table) {
                    if (Objects.equals(read(field, r), id)) {
                        row = r;
                        break;
                    }
                }
            }
        }
        if (row == null) {
            row = newInstance(clazz);
            table.add(row);
        }
        for (Field field : fields(clazz)) {
            write(field, row, copyIn(read(field, object)));
        }
        return row;
    }

    private Object copyIn(Object value) {
        if (value instanceof RealmObject) {
            return storeRow((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyIn(element));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private <E extends RealmObject> E copyOut(E row) {
        E copy = newInstance(row.getClass());
        copy.store = this;
        copy.row = row;
        for (Field field : fields(row.getClass())) {
            write(field, copy, copyOutValue(read(field, row)));
        }
        return copy;
    }

    private Object copyOutValue(Object value) {
        if (value instanceof RealmObject) {
            return copyOut((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyOutValue(element));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * Reads a field by its Java name; used by queries and sorting.
     */
    static Object get(RealmObject object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }

    /**
     * The stored fields: those declared below RealmObject, neither static nor transient.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
