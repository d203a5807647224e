// Stand-in for io.realm.RealmQuery (Realm Java): filters a table of the in-memory Realm. Conditions
// are joined by AND; or() starts a new group, so AND binds tighter than OR, as in Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    private final Class<E> clazz;
    private final List<List<Condition>> groups = new ArrayList<>();
    private Comparator<RealmObject> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    private RealmQuery<E> add(String field, Condition condition) {
        groups.get(groups.size() - 1).add(o -> condition.test(Realm.get(o, field)));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return add(field, v -> v != null && ((Date) v).before(value));
    }

    /** "*" matches any run of characters and "?" any one character; the whole value must match. */
    public RealmQuery<E> like(String field, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray())
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL
                | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
        return add(field, v -> v != null && pattern.matcher(v.toString()).matches());
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    /** Nulls come first in ascending order, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        Comparator<RealmObject> c = (a, b) -> {
            Comparable x = (Comparable) Realm.get(a, field), y = (Comparable) Realm.get(b, field);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        order = sortOrder == Sort.DESCENDING ? Collections.reverseOrder(c) : c;
        return this;
    }

    /**
     * Unlike Realm, whose results are live and follow later changes to the data, this gives a
     * fixed list gathered under the table lock when findAll runs.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.tables) {
            for (RealmObject object : Realm.table(clazz))
                if (matches(object)) found.add((E) object);
        }
        if (order != null) Collections.sort(found, order);
        return new RealmResults<>(clazz, found);
    }

    /**
     * This gives the stored object itself, which can be changed outside a transaction here, unlike
     * Realm, which throws on such a change.
     */
    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(RealmObject object) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition c : group) all &= c.test(object);
            if (all) return true;
        }
        return false;
    }
}
