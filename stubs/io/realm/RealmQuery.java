// Stand-in for Realm Java (4.3-era API) for this build: a query over the in-memory tables. Conditions
// are joined by AND, or() starts an alternative, groups nest; a dotted field name follows links and
// lists and matches when any reached value matches.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String distinctField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = matcher(groups.pop());
        alternative().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> distinctValues(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    /**
     * Realm's own query methods throw IllegalStateException when the Realm is closed or when the
     * call comes from a thread other than the one that opened it; this stub checks neither, here
     * or in the condition methods.
     */
    public RealmResults<E> findAll() {
        return findAllSorted(null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Predicate<Object> match = matcher(groups.getLast());
        String distinct = distinctField;
        return new RealmResults<>(realm, () -> select(match, distinct, fieldName, sortOrder));
    }

    public E findFirst() {
        List<E> rows = select(matcher(groups.getLast()), distinctField, null, Sort.ASCENDING);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> select(Predicate<Object> match, String distinct, String sortField, Sort sortOrder) {
        List<E> rows = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (RealmModel object : realm.rows(clazz)) {
            if (match.test(object) && (distinct == null || seen.add(Realm.get(object, distinct)))) {
                rows.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(o -> Realm.get(o, sortField), RealmQuery::compare);
            rows.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        }
        return rows;
    }

    /** Nulls first; strings by letter regardless of case, then upper before lower case. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            int byLetter = ((String) a).compareToIgnoreCase((String) b);
            return byLetter != 0 ? byLetter : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        String[] path = fieldName.split("\\.");
        alternative().add(object -> {
            List<Object> reached = Collections.singletonList(object);
            for (String name : path) {
                List<Object> next = new ArrayList<>();
                for (Object o : reached) {
                    if (o != null) {
                        Object value = Realm.get(o, name);
                        if (value instanceof List) {
                            next.addAll((List<?>) value);
                        } else {
                            next.add(value);
                        }
                    }
                }
                reached = next;
            }
            return reached.stream().anyMatch(test);
        });
        return this;
    }

    private List<Predicate<Object>> alternative() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        return object -> group.stream().anyMatch(all -> all.stream().allMatch(c -> c.test(object)));
    }
}
