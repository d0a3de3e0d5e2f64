/*
 * Stores and removes festival rows in the filmFestival table, and shares its database with the
 * paging and query helpers through the package-visible __db field. The constructor builds two
 * statement adapters: one inserts all ten columns, and the other deletes by festivalTitle. insert
 * and delete each run their adapter over the whole list inside one transaction, so a failure
 * partway through leaves the table as it was. Neither may be called from inside a suspending
 * transaction.
 */
package com.talnolix.screenplays.roomfestival;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class FilmFestivalDao_Impl implements FilmFestivalDao
{
    /**
     * Read directly by the callable and the data source factories in this package to run their
     * queries.
     */
    final RoomDatabase __db;
    private final EntityInsertionAdapter<FilmFestivalItem> __insertionAdapterOfFilmFestivalItem;
    private final EntityDeletionOrUpdateAdapter<FilmFestivalItem> __deletionAdapterOfFilmFestivalItem;

    public FilmFestivalDao_Impl(RoomDatabase __db)
    {
        this.__db = __db;
        // INSERT OR ABORT makes a row that breaks a table constraint throw. With three items where
        // the second clashes, the first is rolled back too, because insert never reaches
        // setTransactionSuccessful.
        this.__insertionAdapterOfFilmFestivalItem = new EntityInsertionAdapter<FilmFestivalItem>(__db)
        {
            @Override
            public String createQuery()
            {
                return "INSERT OR ABORT INTO `filmFestival` (`festivalLocation`,`festivalWebsite`,`festivalTitle`,`twitterLink`,`instagramLink`,`startDate`,`endDate`,`notificationDate`,`description`,`month`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter numbers 1 to 10 follow the column list in createQuery, so adding or moving
            // a column means changing both places together.
            @Override
            public void bind(SupportSQLiteStatement stmt, FilmFestivalItem value)
            {
                if (value.getFestivalLocation() == null)
                {
                    stmt.bindNull(1);
                } else
                {
                    stmt.bindString(1, value.getFestivalLocation());
                }
                if (value.getFestivalWebsite() == null)
                {
                    stmt.bindNull(2);
                } else
                {
                    stmt.bindString(2, value.getFestivalWebsite());
                }
                if (value.getFestivalTitle() == null)
                {
                    stmt.bindNull(3);
                } else
                {
                    stmt.bindString(3, value.getFestivalTitle());
                }
                if (value.getTwitterLink() == null)
                {
                    stmt.bindNull(4);
                } else
                {
                    stmt.bindString(4, value.getTwitterLink());
                }
                if (value.getInstagramLink() == null)
                {
                    stmt.bindNull(5);
                } else
                {
                    stmt.bindString(5, value.getInstagramLink());
                }
                if (value.getStartDate() == null)
                {
                    stmt.bindNull(6);
                } else
                {
                    stmt.bindString(6, value.getStartDate());
                }
                if (value.getEndDate() == null)
                {
                    stmt.bindNull(7);
                } else
                {
                    stmt.bindString(7, value.getEndDate());
                }
                if (value.getNotificationDate() == null)
                {
                    stmt.bindNull(8);
                } else
                {
                    stmt.bindString(8, value.getNotificationDate());
                }
                if (value.getDescription() == null)
                {
                    stmt.bindNull(9);
                } else
                {
                    stmt.bindString(9, value.getDescription());
                }
                // month is bound as a long with no null branch, unlike the nine text fields.
                stmt.bindLong(10, value.getMonth());
            }
        };
        this.__deletionAdapterOfFilmFestivalItem = new EntityDeletionOrUpdateAdapter<FilmFestivalItem>(__db)
        {
            @Override
            public String createQuery()
            {
                // Rows are matched by title alone, so every row sharing the item's title is
                // deleted.
                return "DELETE FROM `filmFestival` WHERE `festivalTitle` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilmFestivalItem value)
            {
                // A null title binds NULL, and festivalTitle = NULL matches no row in SQL, so such
                // an item deletes nothing.
                if (value.getFestivalTitle() == null)
                {
                    stmt.bindNull(1);
                } else
                {
                    stmt.bindString(1, value.getFestivalTitle());
                }
            }
        };
    }

    /**
     * Returns an empty list; every column is bound and read as a string or an integer without
     * converters.
     */
    public static List<Class<?>> getConverterClasses()
    {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<FilmFestivalItem> festivals)
    {
        // Throws before any transaction is opened if the caller is inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            __insertionAdapterOfFilmFestivalItem.insert(festivals);
            __db.setTransactionSuccessful();
        } finally
        {
            // Ending without setTransactionSuccessful rolls back every row this call inserted.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<FilmFestivalItem> festivals)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            // handleMultiple binds and runs the delete once per item; an empty list runs nothing
            // but still opens and commits the transaction.
            __deletionAdapterOfFilmFestivalItem.handleMultiple(festivals);
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
        }
    }

}
