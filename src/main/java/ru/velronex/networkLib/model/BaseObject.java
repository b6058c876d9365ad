/*
 * Model that keeps all its field values in one map keyed by MapperKey. Lookups compare key strings
 * by scanning every entry in the map. setFields swaps in the caller's map as it is, and toString
 * prints every pair.
 */
package ru.velronex.networkLib.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Базовый класс для моделей.
 *
 * Все поля унаследованных классов хранятся в HashMap,
 * в котором ключи - это {@link MapperKey},
 * а значения (value) хранят значение поля
 */
@Deprecated
public class BaseObject implements Serializable
{

    protected HashMap<MapperKey, Object> mFields = getEmptyHashMapWithKeys();

    public HashMap<MapperKey, Object> getEmptyHashMapWithKeys()
    {
        return new HashMap<>();
    }

    public Object getFieldByKey(String key)
    {
        for (MapperKey mapperKey : mFields.keySet())
        {
            if (mapperKey.getKey().equals(key))
                return mFields.get(mapperKey);
        }
        return mFields.get(key);
    }

    public HashMap<MapperKey, Object> getFields()
    {
        return mFields;
    }

    public Object getId()
    {
        return getFieldByKey("id");
    }

    public Long getIdAsLong()
    {
        return getLongByKey("id");
    }

    public Long getLongByKey(String key)
    {
        // The value is converted to text before parsing. For example, an Integer 42 becomes "42"
        // and then 42L, while a missing key gives "null" and parsing throws NumberFormatException.
        return Long.valueOf(String.valueOf(getFieldByKey(key)));
    }

    public void setFields(HashMap<MapperKey, Object> fields)
    {
        mFields = fields;
    }

    @Override
    public String toString()
    {
        String str = "";

        // Iterates in HashMap order, which is unspecified. Each pair ends in a comma and space, so
        // one id of 5 prints as ["id"="5", ].
        for (MapperKey mapperKey : mFields.keySet())
            str += "\"" + mapperKey.getKey() + "\"=\"" + mFields.get(mapperKey) + "\", ";
        return "[" + str + "]";
    }
}
