package ru.velronex.networkLib.model;

import java.io.Serializable;

/**
 * Один из параметров для хранения информации о полях модели.
 * <p/>
 * Хранит в себе строковое значение ключа, тип поля и класс поля.
 */
@Deprecated
public class MapperKey implements Serializable
{
    /**
     * These defaults apply only until a constructor runs; every constructor overwrites all three
     * fields.
     */
    private FieldType type = FieldType.KEY_TYPE_SIMPLE;
    private String key = "";
    /**
     * Null when built through the one- or two-argument constructors.
     */
    private Class<?> fieldClass;


    /**
     * Ключ для хранения поля
     *
     * @param key        Значение ключа
     * @param fieldType  Тип поля
     * @param fieldClass Класс поля
     */
    public MapperKey(String key, FieldType fieldType, Class<?> fieldClass)
    {
        this.key = key;
        this.type = fieldType;
        this.fieldClass = fieldClass;
    }

    /**
     * Стандартный ключ
     *
     * @param key
     */
    public MapperKey(String key)
    {
        this(key, FieldType.KEY_TYPE_SIMPLE);
    }

    /**
     * Leaves the field class null.
     */
    public MapperKey(String key, FieldType fieldType)
    {
        this(key, fieldType, null);
    }

    public Class<?> getFieldClass()
    {
        return fieldClass;
    }

    public String getKey()
    {
        return key;
    }

    public FieldType getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return getKey();
    }

    /**
     * Describes how a stored field value is shaped: a plain value, an array, an object or a class.
     */
    public enum FieldType
    {
        KEY_TYPE_SIMPLE,
        KEY_TYPE_ARRAY,
        KEY_TYPE_ARRAY_CLASS,
        KEY_TYPE_OBJECT,
        KEY_TYPE_CLASS,
    }
}
