// Stand-in for Realm Java's io.realm.RealmQuery (in-memory; the real one needs Android's native library).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * A query over one model class (or over a RealmResults, from RealmResults.where()). Conditions
 * read the model's Java field of the given name and are joined with AND; not() negates the next
 * condition.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Non-null for a query made by RealmResults.where(): it filters those results. */
    private final RealmResults<E> base;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    /** Each entry is one sort(...) call; later calls sort first, earlier ones break ties. */
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = null;
    }

    RealmQuery(RealmResults<E> base) {
        this.realm = base.realm;
        this.clazz = base.query.clazz;
        this.base = base;
    }

    /** A copy that later calls on this query do not change (held by RealmResults). */
    private RealmQuery(RealmQuery<E> other) {
        this.realm = other.realm;
        this.clazz = other.clazz;
        this.base = other.base;
        this.conditions.addAll(other.conditions);
        this.sorts.addAll(other.sorts);
        if (other.negateNext) {
            throw new IllegalStateException("Invalid query: not() must be followed by a condition");
        }
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = field(fieldName, Kind.STRING);
        return add(obj -> stringEquals((String) Realm.read(obj, field), value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return integerEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return integerEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName, Kind.BOOLEAN);
        return add(obj -> java.util.Objects.equals(Realm.read(obj, field), value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return not().equalTo(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = field(fieldName, Kind.STRING);
        return add(obj -> {
            String stored = (String) Realm.read(obj, field);
            if (stored == null || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? lower(stored).contains(lower(value))
                    : stored.contains(value);
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    /** True when the field equals one of the values; no values match nothing. */
    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        Field field = field(fieldName, Kind.STRING);
        String[] copy = values == null ? new String[0] : values.clone();
        return add(obj -> {
            String stored = (String) Realm.read(obj, field);
            for (String value : copy) {
                if (stringEquals(stored, value, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Negates the condition that follows. */
    public RealmQuery<E> not() {
        realm.checkIfValid();
        negateNext = !negateNext;
        return this;
    }

    // ---- sorting ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        realm.checkIfValid();
        if (fieldNames == null || fieldNames.length == 0) {
            throw new IllegalArgumentException("You must provide at least one field name.");
        }
        if (sortOrders == null || sortOrders.length != fieldNames.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> comparator = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = field(fieldNames[i], Kind.SORTABLE);
            Comparator<Object> one = (a, b) -> compareValues(Realm.read(a, field), Realm.read(b, field));
            if (sortOrders[i] == Sort.DESCENDING) {
                one = one.reversed();
            }
            comparator = comparator == null ? one : comparator.thenComparing(one);
        }
        sorts.add(comparator);
        return this;
    }

    // ---- running ----

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, new RealmQuery<>(this));
    }

    /** The first object in query (and sort) order, or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> found = new RealmQuery<>(this).evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        realm.checkIfValid();
        return new RealmQuery<>(this).evaluate().size();
    }

    /** Runs the query against the Realm's current view of the table (or of the base results). */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<?> source = base != null ? base.query.evaluate() : realm.table(clazz);
        List<E> out = new ArrayList<>();
        for (Object obj : source) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(obj)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                out.add((E) obj);
            }
        }
        // Stable sorts, so a later sort(...) wins and earlier orders break its ties.
        for (Comparator<Object> comparator : sorts) {
            Collections.sort(out, (Comparator<? super E>) comparator);
        }
        return out;
    }

    // ---- helpers ----

    private enum Kind { STRING, INTEGER, BOOLEAN, SORTABLE }

    private RealmQuery<E> integerEqualTo(String fieldName, Number value) {
        Field field = field(fieldName, Kind.INTEGER);
        return add(obj -> {
            Object stored = Realm.read(obj, field);
            if (stored == null || value == null) {
                return stored == null && value == null;
            }
            return ((Number) stored).longValue() == value.longValue();
        });
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        conditions.add(condition);
        return this;
    }

    /** The model field, checked like Realm checks a field's type against the condition. */
    private Field field(String fieldName, Kind kind) {
        // The check fails only for a closed instance, while Realm also throws when the query is
        // used on a thread other than the one that opened its Realm.
        realm.checkIfValid();
        // Only a direct Java field of the model is looked up here, so a dotted name that points
        // into a linked object's field is not found and throws, unlike Realm, which follows the
        // link.
        Field field = Realm.fields(clazz).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Invalid query: field '%s' not found in class '%s'.", fieldName, clazz.getSimpleName()));
        }
        Class<?> type = field.getType();
        boolean ok;
        switch (kind) {
            case STRING:
                ok = type == String.class;
                break;
            case INTEGER:
                ok = type == int.class || type == long.class || type == short.class || type == byte.class
                        || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
                break;
            case BOOLEAN:
                ok = type == boolean.class || type == Boolean.class;
                break;
            default:
                ok = type.isPrimitive() || Comparable.class.isAssignableFrom(type);
                break;
        }
        if (!ok) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Field '%s': type mismatch. Was %s, expected %s.", fieldName, type.getSimpleName(), kind));
        }
        return field;
    }

    private static boolean stringEquals(String stored, String value, Case casing) {
        if (stored == null || value == null) {
            return stored == null && value == null;
        }
        return casing == Case.INSENSITIVE ? lower(stored).equals(lower(value)) : stored.equals(value);
    }

    private static String lower(String s) {
        // Lowercases any character the root locale maps, while Realm ignores case only for Latin
        // letters, so for other scripts INSENSITIVE can match here where Realm would not.
        return s.toLowerCase(Locale.ROOT);
    }

    /** Nulls first; numbers by value, strings by String.compareTo, false before true. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
