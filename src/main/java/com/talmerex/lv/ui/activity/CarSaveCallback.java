package com.talmerex.lv.ui.activity;

import com.a.a.y;

import org.json.JSONObject;

class CarSaveCallback implements y<JSONObject> {

    final CarSaveClickListener parent;

    CarSaveCallback(CarSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(JSONObject object) {
        // Closes the edit screen once updateCarInfo returns. The JSON result is not read.
        parent.activity.finish();
    }
}
