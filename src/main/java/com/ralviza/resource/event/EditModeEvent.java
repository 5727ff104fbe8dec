package com.ralviza.resource.event;

public class EditModeEvent {
    /**
     * Carries one editMode flag that the poster sets at construction.
     */
    public boolean editMode;

    public EditModeEvent(boolean editMode) {
        this.editMode = editMode;
    }
}
