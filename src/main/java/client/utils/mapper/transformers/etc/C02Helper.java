package client.utils.mapper.transformers.etc;

import client.utils.mapper.Mapper;

public class C02Helper {

    /** The game's use-entity packet that attacks the entity with this id, or null. */
    public static Object createAttackPacket(int entityId) {
        try {
            return Mapper.ctorC02 == null ? null : Mapper.ctorC02.newInstance(entityId, Mapper.C02_ATTACK);
        } catch (Exception e) {
            Mapper.log("[C02Helper] " + e);
            return null;
        }
    }
}
