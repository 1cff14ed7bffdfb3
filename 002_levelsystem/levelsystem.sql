-- LevelSystem's tables, with a few rewards, name colours, prefixes and name backgrounds.
-- The plugin adds its own `users` and `permissions` columns when it loads.
DROP TABLE IF EXISTS `ls_rewards`, `ls_pass_rewards`, `ls_name_colors`, `ls_name_colors_owned`, `ls_prefixes`, `ls_prefixes_owned`, `ls_name_backgrounds`, `ls_name_backgrounds_owned`;

-- One reward a level. `item_ids`: base item ids split by ';'. `badge`: a badge code, or '0' for none.
CREATE TABLE `ls_rewards` (
  `id` INT (11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `level` INT (11) NOT NULL UNIQUE,
  `name` VARCHAR (100) NOT NULL DEFAULT '',
  `thumbnail` VARCHAR (256) NOT NULL DEFAULT '',
  `image` VARCHAR (256) NOT NULL DEFAULT '',
  `credits` INT (11) NOT NULL DEFAULT 0,
  `diamonds` INT (11) NOT NULL DEFAULT 0,
  `duckets` INT (11) NOT NULL DEFAULT 0,
  `points_amount` INT (11) NOT NULL DEFAULT 0,
  `points_type` INT (11) NOT NULL DEFAULT 0,
  `item_ids` VARCHAR (256) NOT NULL DEFAULT '',
  `badge` VARCHAR (50) NOT NULL DEFAULT '0',
  `ls_name_color_id` INT (11) NOT NULL DEFAULT 0,
  `ls_prefix_id` INT (11) NOT NULL DEFAULT 0
);
-- The rewards of the level pass, given for every level reached once it is bought.
CREATE TABLE `ls_pass_rewards` LIKE `ls_rewards`;

INSERT INTO `ls_rewards` (`level`, `name`, `thumbnail`, `image`, `credits`, `diamonds`, `duckets`, `item_ids`, `badge`, `ls_name_color_id`, `ls_prefix_id`) VALUES
  (1, '100 credits and a badge', 'rewards/1_thumb.png', 'rewards/1.png', 100, 0, 0, '', 'LVL01', 0, 0),
  (2, 'A gradient name and a prefix', 'rewards/2_thumb.png', 'rewards/2.png', 0, 0, 0, '', '0', 2, 1),
  (3, 'Diamonds, duckets and furniture', 'rewards/3_thumb.png', 'rewards/3.png', 0, 10, 50, '1;2', '0', 0, 0);
INSERT INTO `ls_pass_rewards` (`level`, `name`, `thumbnail`, `image`, `credits`, `diamonds`, `badge`, `ls_name_color_id`, `ls_prefix_id`) VALUES
  (1, '500 credits', 'pass/1_thumb.png', 'pass/1.png', 500, 0, '0', 0, 0),
  (2, 'A pass badge and diamonds', 'pass/2_thumb.png', 'pass/2.png', 0, 25, 'PASS01', 0, 0),
  (3, 'The VIP prefix', 'pass/3_thumb.png', 'pass/3.png', 0, 0, '0', 0, 2);

-- `type`: none (color1), first (first letter color1), even (letters alternate), half, gradient (color1 to color2).
CREATE TABLE `ls_name_colors` (
  `id` INT (11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `name` VARCHAR (50) NOT NULL,
  `type` ENUM ('none', 'first', 'even', 'half', 'gradient') NOT NULL DEFAULT 'none',
  `color1` VARCHAR (7) NOT NULL,
  `color2` VARCHAR (7) NOT NULL DEFAULT ''
);
INSERT INTO `ls_name_colors` (`id`, `name`, `type`, `color1`, `color2`) VALUES
  (1, 'Red', 'none', '#ff0000', ''),
  (2, 'Sunset', 'gradient', '#ff0000', '#0000ff'),
  (3, 'Zebra', 'even', '#000000', '#ffffff'),
  (4, 'Capital', 'first', '#00aa00', '#333333'),
  (5, 'Split', 'half', '#ffaa00', '#0066ff');

CREATE TABLE `ls_name_colors_owned` (
  `user_id` INT (11) NOT NULL,
  `name_color_id` INT (11) NOT NULL,
  `timestamp` INT (11) NOT NULL,
  PRIMARY KEY (`user_id`, `name_color_id`)
);

CREATE TABLE `ls_prefixes` (
  `id` INT (11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `name` VARCHAR (50) NOT NULL,
  `prefix` VARCHAR (100) NOT NULL
);
INSERT INTO `ls_prefixes` (`id`, `name`, `prefix`) VALUES
  (1, 'Rookie', '[Rookie]'),
  (2, 'VIP', '[VIP]');

CREATE TABLE `ls_prefixes_owned` (
  `user_id` INT (11) NOT NULL,
  `prefix_id` INT (11) NOT NULL,
  `timestamp` INT (11) NOT NULL,
  PRIMARY KEY (`user_id`, `prefix_id`)
);

CREATE TABLE `ls_name_backgrounds` (
  `id` INT (11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `name` VARCHAR (50) NOT NULL
);
INSERT INTO `ls_name_backgrounds` (`id`, `name`) VALUES
  (1, 'Stars'),
  (2, 'Clouds');

CREATE TABLE `ls_name_backgrounds_owned` (
  `user_id` INT (11) NOT NULL,
  `name_background_id` INT (11) NOT NULL,
  `timestamp` INT (11) NOT NULL,
  PRIMARY KEY (`user_id`, `name_background_id`)
);
