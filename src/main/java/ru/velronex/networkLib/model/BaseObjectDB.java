/*
 * Abstract BaseObject subtype whose static getKeys here returns null.
 */
package ru.velronex.networkLib.model;

@Deprecated
public abstract class BaseObjectDB extends BaseObject
{

    public static String[] getKeys()
    {
        return null;
    }
}
