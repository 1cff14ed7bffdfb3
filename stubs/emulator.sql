-- The emulator stand-in's own tables (stubs/), with two ranks, three users, a few items and catalogue entries.
DROP TABLE IF EXISTS `permissions`, `users`, `users_currency`, `items_base`, `catalog_items`;

-- After `prefix_color`, each column is a permission ('1' when the rank has it); plugins add their own.
CREATE TABLE `permissions` (
  `id` INT (11) NOT NULL PRIMARY KEY,
  `rank_name` VARCHAR (25) NOT NULL,
  `prefix` VARCHAR (10) NOT NULL DEFAULT '',
  `prefix_color` VARCHAR (7) NOT NULL DEFAULT ''
);
INSERT INTO `permissions` (`id`, `rank_name`, `prefix`, `prefix_color`) VALUES
  (1, 'User', '', ''),
  (2, 'Staff', 'STAFF', '#ff0000');

CREATE TABLE `users` (
  `id` INT (11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `username` VARCHAR (25) NOT NULL UNIQUE,
  `look` VARCHAR (256) NOT NULL DEFAULT '',
  `rank` INT (11) NOT NULL DEFAULT 1,
  `credits` INT (11) NOT NULL DEFAULT 0
);
INSERT INTO `users` (`id`, `username`, `look`, `rank`, `credits`) VALUES
  (1, 'alice', 'hr-100-61.hd-180-1.ch-210-66', 1, 1000),
  (2, 'bob', 'hr-115-42.hd-190-1.ch-215-66', 1, 100),
  (3, 'staff', 'hr-893-61.hd-180-2.ch-255-82', 2, 10000);

CREATE TABLE `users_currency` (
  `user_id` INT (11) NOT NULL,
  `type` INT (11) NOT NULL,
  `amount` INT (11) NOT NULL DEFAULT 0,
  PRIMARY KEY (`user_id`, `type`)
);
INSERT INTO `users_currency` (`user_id`, `type`, `amount`) VALUES
  (1, 0, 500), (1, 5, 100),
  (2, 0, 100), (2, 5, 10),
  (3, 0, 1000), (3, 5, 1000);

-- `type`: 's' floor, 'i' wall, 'b' badge (the item name is the badge code).
CREATE TABLE `items_base` (
  `id` INT (11) NOT NULL PRIMARY KEY,
  `item_name` VARCHAR (70) NOT NULL,
  `type` ENUM ('s', 'i', 'b') NOT NULL DEFAULT 's',
  `interaction_type` VARCHAR (50) NOT NULL DEFAULT 'default'
);
INSERT INTO `items_base` (`id`, `item_name`, `type`, `interaction_type`) VALUES
  (1, 'chair_plasto', 's', 'default'),
  (2, 'table_plasto', 's', 'default'),
  (3, 'VIP01', 'b', 'default'),
  (4, 'CF_50', 's', 'default'),
  (5, 'poster_diamond', 'i', 'default');

CREATE TABLE `catalog_items` (
  `id` INT (11) NOT NULL PRIMARY KEY,
  `catalog_name` VARCHAR (100) NOT NULL,
  `item_ids` VARCHAR (100) NOT NULL,
  `cost_credits` INT (11) NOT NULL DEFAULT 0,
  `cost_points` INT (11) NOT NULL DEFAULT 0,
  `points_type` INT (11) NOT NULL DEFAULT 0
);
INSERT INTO `catalog_items` (`id`, `catalog_name`, `item_ids`, `cost_credits`, `cost_points`, `points_type`) VALUES
  (1, 'chair_plasto', '1', 5, 0, 0),
  (2, 'table_plasto', '2', 0, 10, 5),
  (3, 'VIP01', '3', 0, 20, 5),
  (4, 'CF_50', '4', 0, 50, 5),
  (5, 'poster_diamond', '5', 10, 25, 5);
