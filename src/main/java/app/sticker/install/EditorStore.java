/*
 * Holds one Otto event bus, created lazily and reached through static access, plus nested marker
 * types; only EditorItem carries a payload, an EditorObject.
 */
package app.sticker.install;

import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;
import com.squareup.otto.Bus;

public class EditorStore {
    public static Bus instance;

    /**
     * Creates the bus on first call and returns that same instance afterward.
     */
    public static Bus getInstance() {
        if (instance == null) instance = new Bus();
        return instance;
    }

    public static class EditorList {
    }

    public static class EditorItem {
        public EditorObject editorObject;

        public EditorItem(EditorObject object) {
            editorObject = object;
        }
    }

    public static class EditorLayer {
    }

    public static class EditorShape {
    }
}
