/*
 * Lazily creates one process-wide xUtils database handle for the SDK database and exposes
 * synchronized save and delete on it. getInstance builds the instance once with double-checked
 * locking. The constructor sets name, version and transactions, and switches the connection to
 * write-ahead logging each time it opens. When opening the database throws, dbManager stays null
 * and both operations silently do nothing.
 */
package com.torrino.sjmdsp.adCore.db;

import android.content.Context;

import com.torrino.sjmdsp.core.config.SdkConfig;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SjmDspDbManager {
    static final String DB_NAME = "sjm_dsp.db";
    static final int DB_VERSION = 1;

    DbManager dbManager;
    DbManager.DaoConfig daoConfig;

    Context context;

    private SjmDspDbManager() {
        // SdkConfig.context is copied once here; later changes to it are not seen by this
        // instance.
        context = SdkConfig.context;
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity<?> table) {
                }
            });
            daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging lets reads proceed alongside a write on the same
                    // database.
                    db.getDatabase().enableWriteAheadLogging();
                }
            });
            daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });
        }
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
        }
    }

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block
     * in getInstance.
     */
    private static volatile SjmDspDbManager instance = null;

    public static SjmDspDbManager getInstance() {
        if (instance == null) {
            synchronized (SjmDspDbManager.class) {
                if (instance == null) {
                    instance = new SjmDspDbManager();
                }
            }
        }
        return instance;
    }


    /**
     * Both save and delete lock on this instance, so writes from different threads run one at a
     * time.
     */
    public synchronized void save(Object entity) {

        try {
            if (dbManager != null) {
                dbManager.save(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void delete(Object entity) {
        try {
            if (dbManager != null) {
                dbManager.delete(entity);
            }
        } catch (DbException e) {
        }
    }
}
