/*
 * Stand-in for LitePal 2.x's static API (org.litepal, not served by the registry here).
 * Entities extending LitePalSupport are kept in SQLite for real: one table a class, one column a
 * plain field (String, numbers, booleans), created and widened on first use.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> ready = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        ready.clear();
        // The database name is fixed and no litepal.xml is read. The library takes the name,
        // version and mapped classes from that file and builds tables from them.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0]).find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database(modelClass);
        return db.delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = database(modelClass);
            List<T> list = new ArrayList<>();
            try (Cursor cursor = db.query(table(modelClass), null, whereClause(conditions), whereArgs(conditions),
                    null, null, "id")) {
                while (cursor.moveToNext()) {
                    T item = modelClass.newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName().toLowerCase());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(item, read(cursor, index, field.getType()));
                        }
                    }
                    ((LitePalSupport) item).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                    list.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }
    }

    /** Inserts the entity, or updates its row when it was saved before; returns its row id. */
    public static long save(LitePalSupport entity, long id) {
        SQLiteDatabase db = database(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                String column = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id > 0 && db.update(table(entity.getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return id;
        }
        return db.insert(table(entity.getClass()), null, values);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String whereClause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only String, number and boolean fields become columns here. The library also
                // stores other field types, such as dates, and associations to other entities.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal is not initialized");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Columns are only ever added, never dropped or retyped. The library changes tables only
        // when the version in litepal.xml goes up.
        if (ready.add(modelClass)) {
            String table = table(modelClass);
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            for (Field field : columns(modelClass)) {
                String column = field.getName().toLowerCase();
                if (!existing.contains(column)) {
                    db.execSQL("alter table " + table + " add column " + column + " " + sqlType(field.getType()));
                }
            }
        }
        return db;
    }
}
