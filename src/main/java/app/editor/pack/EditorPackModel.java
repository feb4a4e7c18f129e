package app.editor.pack;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;

import java.util.ArrayList;

import l.e.f.b0.b;

/**
 * One saved editor pack: its identifier and its ordered slots, as stored in JSON.
 */
public class EditorPackModel
{
    @b("identifier")
    public String identifier;
    @b("slots")
    public ArrayList<EditorSlot> slots;
}
