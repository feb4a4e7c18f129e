package app.sticker.install;

import com.lansara.arabstickerswtsp.api.models.editor.EditorObject;

public class EditorStore {
    public static l.f.b.b instance;

    /**
     * Lazily creates a single shared instance. There is no synchronization, so the first call
     * should come from one thread.
     */
    public static l.f.b.b getInstance() {
        if (instance == null) instance = new l.f.b.b();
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
