// Stand-in for Realm Java's io.realm.Realm (in-memory; the real one needs Android's native library).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One in-memory store per process with a table (a list, in insertion order) per model class. The
 * stored objects are the app's own objects (no proxies). A write transaction works on copies of
 * the tables it changes, which replace the stored tables on commit (cancel drops them); one write
 * transaction runs at a time. Like Realm, getDefaultInstance returns one instance per thread,
 * counted until the same number of close() calls.
 */
public class Realm implements Closeable {

    private static final String PATH = "default.realm";

    static final class Store {
        final Object lock = new Object();
        final ReentrantLock writeLock = new ReentrantLock();
        /** Committed tables; a list here is never changed, a commit puts new lists in. */
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        /** Bumped by every write, commit and cancel: results run their query again after it. */
        final AtomicLong version = new AtomicLong();
        /** Results that have change listeners, held weakly like Realm does. */
        final List<WeakReference<RealmResults<?>>> listened = new ArrayList<>();
    }

    static final Store STORE = new Store();

    private static volatile boolean initialized;
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();
    private static ExecutorService asyncExecutor;
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private int refCount;
    private boolean closed;
    /** Tables this transaction changed; null outside a write transaction. */
    private Map<Class<?>, List<Object>> staged;
    /** Objects deleted (true) and stored (false) in this transaction, in order. */
    private List<Object> writtenObjects;
    private List<Boolean> writtenDeleted;

    private Realm() {
    }

    // ---- instances ----

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = INSTANCES.get();
        if (realm == null || realm.closed) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.refCount++;
        return realm;
    }

    /** Closes the instance after as many calls as getDefaultInstance had; a write transaction is dropped. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (--refCount > 0) {
            return;
        }
        if (staged != null) {
            cancelTransaction();
        }
        closed = true;
        if (INSTANCES.get() == this) {
            INSTANCES.remove();
        }
        synchronized (STORE.lock) {
            STORE.listened.removeIf(ref -> ref.get() == null || ref.get().realm == this);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (staged == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- queries ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** The table as this instance sees it: its own changes inside a transaction. */
    List<Object> table(Class<?> clazz) {
        if (staged != null) {
            List<Object> own = staged.get(clazz);
            if (own != null) {
                return own;
            }
        }
        synchronized (STORE.lock) {
            List<Object> committed = STORE.tables.get(clazz);
            return committed == null ? Collections.emptyList() : committed;
        }
    }

    private List<Object> writableTable(Class<?> clazz) {
        List<Object> own = staged.get(clazz);
        if (own == null) {
            synchronized (STORE.lock) {
                List<Object> committed = STORE.tables.get(clazz);
                own = committed == null ? new ArrayList<>() : new ArrayList<>(committed);
            }
            staged.put(clazz, own);
        }
        return own;
    }

    // ---- transactions ----

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (staged != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + PATH);
        }
        STORE.writeLock.lock();
        staged = new HashMap<>();
        writtenObjects = new ArrayList<>();
        writtenDeleted = new ArrayList<>();
    }

    public void commitTransaction() {
        checkIfValid();
        if (staged == null) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        try {
            synchronized (STORE.lock) {
                STORE.tables.putAll(staged);
                for (int i = 0; i < writtenObjects.size(); i++) {
                    if (writtenObjects.get(i) instanceof RealmObject) {
                        ((RealmObject) writtenObjects.get(i)).deletedFromRealm = writtenDeleted.get(i);
                    }
                }
                STORE.version.incrementAndGet();
            }
        } finally {
            endTransaction();
        }
        List<RealmResults<?>> targets = new ArrayList<>();
        synchronized (STORE.lock) {
            STORE.listened.removeIf(ref -> ref.get() == null);
            for (WeakReference<RealmResults<?>> ref : STORE.listened) {
                RealmResults<?> results = ref.get();
                if (results != null) {
                    targets.add(results);
                }
            }
        }
        for (RealmResults<?> results : targets) {
            results.scheduleDelivery();
        }
    }

    public void cancelTransaction() {
        checkIfValid();
        if (staged == null) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        endTransaction();
        STORE.version.incrementAndGet();
    }

    private void endTransaction() {
        staged = null;
        writtenObjects = null;
        writtenDeleted = null;
        STORE.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return !closed && staged != null;
    }

    /** Runs the transaction here and commits it; if it throws, nothing it wrote is kept. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /**
     * As with Realm, nothing the caller can read changes before its looper runs after this call
     * returns. The stand-in stores the objects themselves, so the transaction is posted to the
     * caller's looper and runs there with that thread's instance; its commit tells the change
     * listeners, and then onSuccess, or onError with what it threw, is posted after them. A caller
     * without a looper (no callbacks allowed) has it run on one background thread, and an error
     * thrown on the main looper.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
            final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper callerLooper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && callerLooper == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        final Handler handler = new Handler(callerLooper != null ? callerLooper : Looper.getMainLooper());
        final AsyncTask task = new AsyncTask();
        Runnable run = () -> {
            if (task.cancelled) {
                return;
            }
            Throwable error = null;
            Realm writer = getDefaultInstance();
            try {
                writer.executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            } finally {
                writer.close();
            }
            final Throwable failure = error;
            // Posted after the commit's listener deliveries on this looper, so they come first.
            handler.post(() -> {
                if (task.cancelled) {
                    return;
                }
                if (failure == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(failure);
                } else {
                    throw new RealmException("Async transaction failed", failure);
                }
            });
        };
        if (callerLooper != null) {
            handler.post(run);
        } else {
            task.future = asyncExecutor().submit(run);
        }
        return task;
    }

    private static synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "RealmAsyncTransaction");
                thread.setDaemon(true);
                return thread;
            });
        }
        return asyncExecutor;
    }

    private static final class AsyncTask implements RealmAsyncTask {
        volatile boolean cancelled;
        volatile Future<?> future;

        @Override
        public void cancel() {
            cancelled = true;
            Future<?> f = future;
            if (f != null) {
                f.cancel(false);
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    // ---- writes ----

    /** Stores the objects; one with the same primary key is replaced in its place. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        store(checkNotNull(objects), true);
    }

    /** Empties the table of this class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        List<Object> table = writableTable(clazz);
        for (Object object : table) {
            written(object, true);
        }
        table.clear();
        STORE.version.incrementAndGet();
    }

    /** Empties every table. */
    public void deleteAll() {
        checkInTransaction();
        Set<Class<?>> classes = new HashSet<>(staged.keySet());
        synchronized (STORE.lock) {
            classes.addAll(STORE.tables.keySet());
        }
        for (Class<?> clazz : classes) {
            List<Object> table = writableTable(clazz);
            for (Object object : table) {
                written(object, true);
            }
            table.clear();
        }
        STORE.version.incrementAndGet();
    }

    private void store(Iterable<? extends RealmModel> objects, boolean update) {
        Map<Class<?>, Map<Object, Integer>> positionsByKey = new HashMap<>();
        for (RealmModel object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            Class<?> clazz = object.getClass();
            List<Object> table = writableTable(clazz);
            Field key = primaryKey(clazz);
            if (key == null) {
                table.add(object);
            } else {
                Map<Object, Integer> positions = positionsByKey.computeIfAbsent(clazz, c -> {
                    Map<Object, Integer> map = new HashMap<>();
                    for (int i = 0; i < table.size(); i++) {
                        map.put(read(table.get(i), key), i);
                    }
                    return map;
                });
                Object value = read(object, key);
                Integer at = positions.get(value);
                if (at == null) {
                    positions.put(value, table.size());
                    table.add(object);
                } else if (update) {
                    table.set(at, object);
                } else {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value + " .");
                }
            }
            written(object, false);
        }
        STORE.version.incrementAndGet();
    }

    /** Removes exactly these objects (by identity) from their tables. */
    void removeObjects(List<Object> objects) {
        checkInTransaction();
        Map<Class<?>, Set<Object>> byClass = new HashMap<>();
        for (Object object : objects) {
            byClass.computeIfAbsent(object.getClass(), c -> Collections.newSetFromMap(new IdentityHashMap<>()))
                    .add(object);
            written(object, true);
        }
        for (Map.Entry<Class<?>, Set<Object>> entry : byClass.entrySet()) {
            writableTable(entry.getKey()).removeIf(entry.getValue()::contains);
        }
        STORE.version.incrementAndGet();
    }

    private void written(Object object, boolean deleted) {
        writtenObjects.add(object);
        writtenDeleted.add(deleted);
    }

    private static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }

    // ---- listeners ----

    /** Results are matched by identity (their equals compares contents). */
    static void listen(RealmResults<?> results) {
        synchronized (STORE.lock) {
            for (WeakReference<RealmResults<?>> ref : STORE.listened) {
                if (ref.get() == results) {
                    return;
                }
            }
            STORE.listened.add(new WeakReference<>(results));
        }
    }

    static void unlisten(RealmResults<?> results) {
        synchronized (STORE.lock) {
            STORE.listened.removeIf(ref -> ref.get() == null || ref.get() == results);
        }
    }

    // ---- model fields ----

    /** The persisted fields of a model class by name: non-static, non-transient, up to RealmObject. */
    static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> map = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    if (!map.containsKey(field.getName())) {
                        field.setAccessible(true);
                        map.put(field.getName(), field);
                    }
                }
            }
            return Collections.unmodifiableMap(map);
        });
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object's field values, lists copied, to tell later whether it was changed. */
    static Object[] fieldValues(Object object) {
        Collection<Field> all = fields(object.getClass()).values();
        Object[] values = new Object[all.size()];
        int i = 0;
        for (Field field : all) {
            Object value = read(object, field);
            values[i++] = value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value;
        }
        return values;
    }
}
