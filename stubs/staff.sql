-- Gives the staff rank (id 2) every permission column there is, the plugins' included: run it after the plugins have loaded once.
SELECT GROUP_CONCAT(CONCAT('`', `COLUMN_NAME`, '` = ''1''')) INTO @permissions FROM `information_schema`.`COLUMNS` WHERE `TABLE_SCHEMA` = DATABASE() AND `TABLE_NAME` = 'permissions' AND `DATA_TYPE` = 'enum';
SET @query = CONCAT('UPDATE `permissions` SET ', @permissions, ' WHERE `id` = 2');
PREPARE grant_staff FROM @query;
EXECUTE grant_staff;
DEALLOCATE PREPARE grant_staff;
