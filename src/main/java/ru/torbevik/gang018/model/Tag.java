/*
 * Describes a deprecated mapped object whose empty key map adds null slots for name,
 * active_book_count and id to the keys from BaseObject.
 */
package ru.torbevik.gang018.model;

import java.util.HashMap;

import ru.velronex.networkLib.model.BaseObject;
import ru.velronex.networkLib.model.MapperKey;

@Deprecated
public class Tag extends BaseObject {

	@Override
	public HashMap<MapperKey, Object> getEmptyHashMapWithKeys() {
		HashMap<MapperKey, Object> hash = super.getEmptyHashMapWithKeys();
		hash.put(new MapperKey("name"), null);
		hash.put(new MapperKey("active_book_count"), null);
		hash.put(new MapperKey("id"), null);
		return hash;
	}
}
