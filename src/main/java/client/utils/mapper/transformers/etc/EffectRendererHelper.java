package client.utils.mapper.transformers.etc;

import client.event.EventBus;
import client.event.impl.EventRender3D;

public class EffectRendererHelper {
    public static float renderPartialTicks = 0;
    public void Hook(Object entity, float partialTicks) {
        EventBus.callEvent(new EventRender3D(partialTicks));
        renderPartialTicks = partialTicks;
    }
}
