/*
 * Two tables that turn the ordinals of two gender enums into case numbers: FEMALE gives 1 and MALE
 * gives 2. Any other constant keeps the default 0 and matches no case.
 */
package ru.torbevik.feature.profile.genders;

import ru.torbevik.data.database.profile.GenderEntity;
import ru.torbevik.net.model.profile.Gender;

public final class GenderSwitchMap {
    public static final int[] $SwitchMap$ru$mybook$net$model$profile$Gender = new int[Gender.values().length];
    public static final int[] $SwitchMap$ru$mybook$data$database$entity$model$GenderEntity;

    static {
        $SwitchMap$ru$mybook$net$model$profile$Gender[Gender.FEMALE.ordinal()] = 1;
        $SwitchMap$ru$mybook$net$model$profile$Gender[Gender.MALE.ordinal()] = 2;
        // The second table is sized from GenderEntity.values(), so every ordinal of that enum is a
        // valid index.
        $SwitchMap$ru$mybook$data$database$entity$model$GenderEntity = new int[GenderEntity.values().length];
        $SwitchMap$ru$mybook$data$database$entity$model$GenderEntity[GenderEntity.FEMALE.ordinal()] = 1;
        $SwitchMap$ru$mybook$data$database$entity$model$GenderEntity[GenderEntity.MALE.ordinal()] = 2;
    }
}
