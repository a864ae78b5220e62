/*
 * Stand-in for LitePal 2.x's LitePalSupport (org.litepal, not served by the registry here):
 * the base of entities that the LitePal stand-in stores in SQLite.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public abstract class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this, baseObjId);
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
