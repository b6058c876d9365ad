/*
 * Abstract base with no members of its own, placed between BaseObjectDB and Book.
 */
package ru.torbevik.gang018.model;

import ru.velronex.networkLib.model.BaseObjectDB;

@Deprecated
public abstract class BaseObjectRestorable extends BaseObjectDB  {



}
